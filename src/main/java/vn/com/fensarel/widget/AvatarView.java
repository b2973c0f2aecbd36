package vn.com.fensarel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

/**
 * Round contact avatar: the contact's photo, else the name's initial on a colour taken from the
 * number, else a plain person mark on that colour.
 */
public class AvatarView extends AppCompatImageView {

    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private String mInitial;
    private int mColor;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * photoUri (a content URI, may be null) is read at once; when it cannot be read the initial or
     * mark shows.
     */
    public void loadAvatar(String photoUri, String name, String number) {
        Bitmap photo = null;
        if (!TextUtils.isEmpty(photoUri)) {
            try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(photoUri))) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
        }
        loadAvatarBitmap(photo, name, number);
    }

    /**
     * bitmap may be null, which shows the initial or mark.
     */
    public void loadAvatarBitmap(Bitmap bitmap, String name, String number) {
        // setImageBitmap(null) would still set a (blank) drawable.
        setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
        mInitial = TextUtils.isEmpty(name) || !Character.isLetter(name.codePointAt(0))
                ? null : new String(Character.toChars(name.codePointAt(0))).toUpperCase();
        mColor = COLORS[Math.abs(String.valueOf(number).hashCode() % COLORS.length)];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mClip.reset();
        mClip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        if (getDrawable() != null) {
            super.onDraw(canvas);
        } else {
            canvas.drawColor(mColor);
            mPaint.setColor(Color.WHITE);
            if (mInitial != null) {
                mPaint.setTextSize(r);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mInitial, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            } else {
                // head and shoulders
                canvas.drawCircle(cx, cy - r * 0.2f, r * 0.3f, mPaint);
                canvas.drawCircle(cx, cy + r * 0.85f, r * 0.6f, mPaint);
            }
        }
        canvas.restore();
    }
}
