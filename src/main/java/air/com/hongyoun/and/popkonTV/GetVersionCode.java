/*
 * Prints a fixed version string to standard output when run.
 */
package air.com.hongyoun.and.popkonTV;

public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println( "4.6.1"	);
	}
}
