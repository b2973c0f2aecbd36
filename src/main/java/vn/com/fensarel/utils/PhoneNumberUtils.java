package vn.com.fensarel.utils;

public class PhoneNumberUtils {

    /** @return whether address is a dialable number (digits, optional leading +), not a named sender */
    public static boolean isPhoneNumber(String address) {
        return address != null && formatPhoneNumber(address).matches("\\+?\\d{3,}");
    }

    /** @return address without spaces, dashes, dots and brackets */
    public static String formatPhoneNumber(String address) {
        return address.replaceAll("[\\s()\\-.]", "");
    }
}
