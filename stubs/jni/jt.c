/*
 * Stand-in for the engine's native library, libjt: the native engine is not rebuilt here. This
 * empty library only lets GameActivity's System.loadLibrary("jt") load.
 */
void jt_stand_in(void) {
}
