package vn.com.fensarel.bus;

/** EventBus event: the search keyword changed. */
public class ChangeKeyword {
    private final String keyword;

    public ChangeKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
