package vn.com.fensarel.model.contact;

import java.util.ArrayList;
import java.util.List;

/** A contact (id, name and photo null for an unknown number) with its numbers. */
public class Contact {
    private final Long id;
    private final String name;
    private final String photo;
    private final List<PhoneNumber> numbers = new ArrayList<>();

    public Contact(Long id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** @return the photo URI string, or null */
    public String getPhoto() {
        return photo;
    }

    public List<PhoneNumber> getNumbers() {
        return numbers;
    }

    /** @return the numbers joined by ", " */
    public String getNumbersAsString() {
        StringBuilder sb = new StringBuilder();
        for (PhoneNumber number : numbers) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(number.getNumber());
        }
        return sb.toString();
    }
}
