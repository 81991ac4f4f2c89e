/*
 * Builds an XML document in memory as a string with the platform's XmlSerializer, turning failures
 * into a false return with a printed stack trace. Calls must follow the serializer's order: init
 * creates the serializer and buffer, startDocument binds them and writes the declaration, then
 * come matched startTag and endTag calls or writeElement, then endDocument, and last toXmlString
 * reads the text. reset drops both objects, so init must run again before reuse.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public final class XmlWriter {
    private StringWriter writer;
    private XmlSerializer serializer;

    /**
     * Returns false only if creating the serializer or buffer throws.
     */
    public final boolean init() {
	try {
	    serializer = Xml.newSerializer();
	    writer = new StringWriter();
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * After this, startTag, endTag, writeElement and endDocument throw NullPointerException, since
     * they catch only the serializer's declared exceptions; startDocument returns false and
     * toXmlString returns null instead.
     */
    public final boolean reset() {
	try {
	    serializer = null;
	    writer = null;
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    public final boolean startTag(String tagName) {
        try {
            serializer.startTag("", tagName);
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean endTag(String tagName) {
        try {
            serializer.endTag("", tagName);
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean writeText(String text) {
        try {
            serializer.text(text);
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean writeElement(String name, String text) {
        // Short-circuits: if startTag fails, no text or end tag is written, and a failed writeText
        // leaves the start tag open.
        if (startTag(name) && writeText(text) && endTag(name)) {
            return true;
        }
        return false;
    }

    public final boolean startDocument() {
        try {
            // Output is bound here, not in init, so startDocument must come before any tag.
            serializer.setOutput(writer);
            // The true argument marks the document standalone in the XML declaration.
            serializer.startDocument("UTF-8", true);
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
	    e.printStackTrace();
	}
	return false;
    }

    public final boolean endDocument() {
        try {
            // Closes any tags still open and flushes into the StringWriter, so toXmlString called
            // earlier may miss buffered output.
            serializer.endDocument();
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String toXmlString() {
        try {
            // Strips surrounding whitespace; a null writer, before init or after reset, lands in
            // the catch and returns null.
            return writer.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
