/*
 * Serializable list display settings with custom serialization that writes six ints in a fixed
 * order, which readObject must read back in the same order.
 */
package mdis.kangur.feed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FeedListSettings implements Serializable {
	
	private static final long serialVersionUID = 5719330018942953587L;
	public Integer mVersion = 1;
	public Integer mColumnsNumber = 2;
	public Integer mOption1 = 0;
	public Integer mOption2 = 0;
	public Integer mOption3 = 0;
	public Integer mOption4 = 0;
	

	/**
	 * Reads the fields in the same order writeObject wrote them, so adding a field means changing
	 * both methods together.
	 */
	private void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException {
		mVersion = ois.readInt();
		mColumnsNumber = ois.readInt();
		mOption1 = ois.readInt();
		mOption2 = ois.readInt();
		mOption3 = ois.readInt();
		mOption4 = ois.readInt();
	}

	private void writeObject(java.io.ObjectOutputStream oos) throws IOException {
		// Each Integer is unboxed, so a null field throws NullPointerException.
		oos.writeInt(mVersion);
		oos.writeInt(mColumnsNumber);
		oos.writeInt(mOption1);
		oos.writeInt(mOption2);
		oos.writeInt(mOption3);
		oos.writeInt(mOption4);
	}


}
