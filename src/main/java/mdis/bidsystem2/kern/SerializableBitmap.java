/*
 * Lets a Bitmap travel through Java serialization. The bitmap field is transient, so it is written
 * by hand after the default fields as an int length followed by PNG bytes, or as -1 when there is
 * no bitmap; readObject reads the same layout back.
 */
package mdis.bidsystem2.kern;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap that can ride in an Intent extra or a serialized auction: it is written as PNG bytes.
 */
public class SerializableBitmap implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient Bitmap mBitmap;

	public SerializableBitmap() {
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		if (mBitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] data = baos.toByteArray();
			out.writeInt(data.length);
			out.write(data);
		} else {
			out.writeInt(-1);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		int length = in.readInt();
		// Any negative length leaves mBitmap null; bytes that BitmapFactory cannot decode also
		// give null.
		if (length >= 0) {
			byte[] data = new byte[length];
			in.readFully(data);
			mBitmap = BitmapFactory.decodeByteArray(data, 0, length);
		}
	}
}
