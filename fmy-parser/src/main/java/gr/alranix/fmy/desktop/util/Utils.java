package gr.alranix.fmy.desktop.util;

public class Utils {

	/**
	 * An ΑΜΚΑ has 11 digits, the last one a Luhn check digit: going left from it,
	 * every second digit is doubled (less 9 when over 9) and the sum of all is a multiple of 10.
	 */
	public static boolean checkAMKA(String amka) {
		if (amka == null || amka.length() != 11) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 11; i++) {
			if (!Character.isDigit(amka.charAt(10 - i))) {
				return false;
			}
			int digit = amka.charAt(10 - i) - '0';
			// i counts from the right, so the check digit (i = 0) is never doubled and odd
			// positions are.
			if (i % 2 == 1) {
				digit = digit * 2;
				if (digit > 9) {
					digit = digit - 9;
				}
			}
			sum = sum + digit;
		}
		return sum % 10 == 0;
	}
}
