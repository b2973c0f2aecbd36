/*
 * An immutable holder for one phone number string, kept in Contact's numbers list.
 */
package vn.com.fensarel.model.contact;

public class PhoneNumber {
    private final String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
