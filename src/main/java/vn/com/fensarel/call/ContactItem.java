package vn.com.fensarel.call;

import android.graphics.Bitmap;

/** A number looked up in the contacts provider: its name and photo. */
public class ContactItem {
    private String name;
    private String phoneNumber;
    private Bitmap photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}
