package vn.com.fensarel.ui;

/**
 * Base of the home screen (MainActivity): a BaseActivity that follows the theme the same way.
 */
public class BaseHomeActivity extends BaseActivity {
}
