package unnamed;

/** Whether a text is a phone number: digits only, 5 to 15 of them (without the country code). */
public class PhoneNumberChecker {
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("\\d{5,15}");
    }
}
