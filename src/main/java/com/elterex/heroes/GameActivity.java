/*
 * Hosts the Cocos2d-x game and links it to a third-party platform layer. The game's integer ids go
 * into sendMessage(int), which wraps each as a Message; handleMessage turns each message kind into
 * a handlePlatformRequest call on ThirdpartySupporter.getSupporter(), and
 * thirdpartyPlatformResponse hands responses to Cocos2dxHelper.handlePlatformResponse. Lifecycle
 * events and activity results reach the same supporter after the superclass has run. Leaving
 * through finish, destory or toBack ends the whole process rather than only closing the activity.
 */
package com.elterex.heroes;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.jarworld.support.ThirdpartyResponseSupporter;
import com.jarworld.thirdparty.join.ThirdpartyHandler;
import com.jarworld.thirdparty.join.ThirdpartyHelper;
import com.jarworld.thirdparty.join.ThirdpartySupporter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameActivity extends Cocos2dxActivity implements ThirdpartyHandler, ThirdpartyHelper {
	
	//lua 调用java，处理回调
	public static final int HANDLER_PLATFORM_ACCOUNT_LOGIN = 0x4;
	public static final int HANDLER_PLATFORM_ACCOUNT_LOGOUT = 0x5;
	public static final int HANDLER_PLATFORM_PLATFORMRECHARGE = 0x6;
	public static final int HANDLER_PLATFORM_EXIT= 0x7;
	public static final int HANDLER_PLATFORM_PAUSE= 0x8;
	/**
	 * The six values 0x4 to 0x9 are distinct, and each is produced by exactly one case of
	 * sendMessage(int) and consumed by one case of handleMessage.
	 */
	public static final int INIT_PLATFORM_PARAM= 0x9;
	
    static {
    	// Runs once when the class loads, before any instance exists, so the native library named
    	// jt (libjt.so) is present before the game starts.
    	System.loadLibrary("jt");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and passes the app id string resource as the only array entry;
        // the new object is not stored in this class, and later calls reach the platform layer
        // through ThirdpartySupporter.getSupporter().
        new ThirdpartyResponseSupporter(this, this, this, new String[] {getContext().getResources().getString(R.string.fb_app_id)});
        printKeyHash();
    }
    
    @Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
    
    /**
     * Hashes each signing certificate of this package with SHA-1 and logs the Base64 result, one
     * line per signature.
     */
    private void printKeyHash(){
    	// 输出签名的 key hash
		try {
		    PackageInfo info = getContext().getPackageManager().getPackageInfo(
		            getContext().getPackageName(), 
		            PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        // Base64.DEFAULT appends a line terminator, so each logged hash ends with a
		        // newline.
		        String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
		        Log.d("KeyHash:", keyHash);
		        System.out.println("KeyHash====" + keyHash);
		    }
		} catch (PackageManager.NameNotFoundException e) {
			// Failures are only logged, so onCreate carries on without a hash.
			Log.d("KeyHash:", e.toString());
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			Log.d("KeyHash:", e.toString());
			e.printStackTrace();
		}
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle hook calls the superclass first and then the matching supporter method.
		ThirdpartySupporter.getSupporter().resume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ThirdpartySupporter.getSupporter().pause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThirdpartySupporter.getSupporter().destroy();
	}
    
    @Override
	public void toBack(boolean isDestroy) {
		super.toBack(isDestroy);
		// Sends response id 210 with empty text and zero value to the game before killing the
		// process, because nothing after killProcess would run.
		Cocos2dxHelper.handlePlatformResponse(210, "", 0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
    @Override
	public void destory() {
		// The -200 request goes to the supporter before super.destory, so the platform layer is
		// told before shutdown starts.
		this.handlePlatformRequest(0, -200, "");
		super.destory();
		//这里使用主线程休眠来隐式占用cpu达到防止命令未执行完而自杀的目的
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}catch(Exception e){}
		ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		// System.exit(0) ends the JVM here, so no code after destory runs in any caller.
		am.restartPackage(getPackageName());
		System.exit(0);
	}
    
    @Override
	public void finish() {
		super.finish(); 
		// Every finish therefore ends in destory and terminates the process.
		this.destory();
	}
    
    @Override
	public void handleUncaughtException(Thread thread, Throwable ex) {
		super.handleUncaughtException(thread, ex);
	}
    
    @Override
	public void handlePlatformRequest(int requestType, int requestId, String param){
		// Forwards the request unchanged; handleMessage and destory also route their requests
		// through here.
		ThirdpartySupporter.getSupporter().handlePlatformRequest(requestType, requestId, param);
	}
	
	@Override
	public void handleOpenURL(String url){
	}
	
	//游戏相关接口调用消息
	@Override
	public void handleMessage(Message msg) {
		
		// Each message kind becomes a request with type 0 and a fixed request id; for example
		// sendMessage(2) gives what 0x6, which leads to handlePlatformRequest(0, 0x28, null).
		switch (msg.what) {
			//登录
			case HANDLER_PLATFORM_ACCOUNT_LOGIN:
				
				handlePlatformRequest(0, 0x0a, null);

				break;
				
			case HANDLER_PLATFORM_ACCOUNT_LOGOUT:
				
				handlePlatformRequest(0, 0x14, null);
				
				break;
				
			case HANDLER_PLATFORM_PLATFORMRECHARGE:
				//充值
				
				
				handlePlatformRequest(0, 0x28, null);
				
				break;
				
			case HANDLER_PLATFORM_EXIT:
				
				handlePlatformRequest(0, 0x146, null);
				break;
				
			case HANDLER_PLATFORM_PAUSE:
				
				handlePlatformRequest(0, 0x145, null);
				break;
			case INIT_PLATFORM_PARAM:
				handlePlatformRequest(0, 0xdc, null);
				break;
			default:
				// Any other what value goes to the superclass handler.
				super.handleMessage(msg);
		}
	}
	
	@Override
	public void showExitDialog(){
		// Fills in the title, message and the confirm and cancel labels for the four-argument
		// overload.
		showExitDialog("提示", "是否退出遊戲？", "確定", "取消");
	}
	
	@Override
	public void thirdpartyPlatformResponse(int responseId, String pText, int pValue){
		// Same entry point toBack uses, so the game receives platform responses and the exit
		// notice alike.
		Cocos2dxHelper.handlePlatformResponse(responseId, pText, pValue);
	}
	
	//系统信息
	@Override
	public String getApplicationName(){
		return Cocos2dxHelper.SystemInfoHelper.getApplicationName();
	}
	@Override
	public String getDisplayMetrics(){
		return Cocos2dxHelper.SystemInfoHelper.getDisplayMetrics();
	}
	@Override
	public String getIMEI(){
		return Cocos2dxHelper.SystemInfoHelper.getIMEI();
	}
	@Override
	public String[] getVersion(){
		return Cocos2dxHelper.SystemInfoHelper.getVersion();
	}

	// 重写父类方法，第三方回调在这里转交处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The superclass sees the result first, then the supporter.
		ThirdpartySupporter.getSupporter().activityResult(requestCode, resultCode, data);
	}
	// 发送消息接口
	@Override
	public void sendMessage(int mesgId) {
		// Maps ids 0 to 5 onto the what values 0x4 to 0x9; each message also carries an
		// AlertDialogMessage of empty strings, which the cases in handleMessage do not read.
		switch (mesgId) {
		//登陆
		case 0:
			Message message = new Message();
			message.what = GameActivity.HANDLER_PLATFORM_ACCOUNT_LOGIN;
			message.obj = new Cocos2dxHandler.AlertDialogMessage("", "", "", "");
			sendMessage(message);
			
			break;
		//登出
		case 1:
			
			Message message2 = new Message();
			message2.what = GameActivity.HANDLER_PLATFORM_ACCOUNT_LOGOUT;
			message2.obj = new Cocos2dxHandler.AlertDialogMessage("", "", "", "");
			sendMessage(message2);
			
			break;
			
		case 2:
			//充值
			
			Message message3 = new Message();
			message3.what = GameActivity.HANDLER_PLATFORM_PLATFORMRECHARGE;
			message3.obj = new Cocos2dxHandler.AlertDialogMessage("", "", "", "");
			sendMessage(message3);
			
			break;
			
		case 3:
			
			Message message4 = new Message();
			message4.what = GameActivity.HANDLER_PLATFORM_EXIT;
			message4.obj = new Cocos2dxHandler.AlertDialogMessage("", "", "", "");
			sendMessage(message4);
			
			break;
		
		case 4:
			
			Message message5 = new Message();
			message5.what = GameActivity.HANDLER_PLATFORM_PAUSE;
			message5.obj = new Cocos2dxHandler.AlertDialogMessage("", "", "", "");
			sendMessage(message5);
			
			break;
			
		case 5:
			
			Message message6 = new Message();
			message6.what = GameActivity.INIT_PLATFORM_PARAM;
			message6.obj = new Cocos2dxHandler.AlertDialogMessage("", "", "", "");
			sendMessage(message6);
			
			break;
		// Ids outside 0 to 5 are ignored and send no message.
		default:
			break;
		}
	}
}
