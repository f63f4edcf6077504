/*
 * Stand-in for the billing service: every purchase is answered unpaid. Only tests set it to paid.
 */
package standin;

public class BillingService extends Service {
	public static boolean paid;

	public boolean purchase(String productId) {
		return paid;
	}
}
