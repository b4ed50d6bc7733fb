package unnamed;

/** What kind of account a name is. */
public class AccountUtils {
    public static boolean isPhoneNumber(String account) {
        return PhoneNumberChecker.isPhoneNumber(account);
    }
}
