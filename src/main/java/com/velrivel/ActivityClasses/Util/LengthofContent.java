package com.velrivel.ActivityClasses.Util;

/**
 * Size and progress of the download in hand: HttpHandler writes them while it reads, the
 * loading screens read them to show the progress.
 */
public class LengthofContent {
	private static LengthofContent objLengthofContent = null;

	private volatile long Length = 0;
	private volatile long TotalLength = 0;

	private LengthofContent() {

	}

	public static synchronized LengthofContent getInstance() {
		if (objLengthofContent == null) {
			objLengthofContent = new LengthofContent();
		}
		return objLengthofContent;
	}

	/**
	 * Bytes read so far.
	 */
	public long getLength() {
		return Length;
	}

	public void setLength(long Length) {
		this.Length = Length;
	}

	/**
	 * Content-Length the server announced (-1 when it sent none).
	 */
	public long getTotalLength() {
		return TotalLength;
	}

	public void setTotalLength(int TotalLength) {
		this.TotalLength = TotalLength;
	}

	public void resetAll() {
		Length = 0;
		TotalLength = 0;
	}
}
