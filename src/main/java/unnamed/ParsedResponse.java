/*
 * Base for response holders that keep the raw body along with retry settings: 3 attempts, timeout
 * 60 and last error code -1 by default. parse turns a string into a map. For format "json", the
 * JSON object is converted by JsonToMapConverter; for any other format the whole string is stored
 * under the key "data".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParsedResponse
{
    String name;
    String format;
    public String responseBody;
    int attempts;
    int maxAttempts;
    int timeout;
    int errorCount;
    int lastErrorCode;
    private boolean enabled;
    
    public ParsedResponse() {
        this.name = null;
        this.format = null;
        this.responseBody = null;
        this.attempts = 0;
        this.maxAttempts = 3;
        this.timeout = 60;
        this.errorCount = 0;
        this.lastErrorCode = -1;
        this.enabled = true;
    }
    
    final Map parse(final String s) throws JSONException {
        Map<String, String> hashMap = null;
        // format must be set before parsing, because the constructor leaves it null and this
        // equals call would then throw NullPointerException.
        if (this.format.equals("json")) {
            final JsonToMapConverter converter = new JsonToMapConverter();
            // Text that is not a JSON object makes this constructor throw JSONException, which the
            // method passes on to its caller.
            final JSONObject jsonObject = new JSONObject(s);
            final HashMap jsonMap = new HashMap();
            converter.convert(jsonObject, jsonMap);
            hashMap = jsonMap;
        }
        else {
            hashMap = new HashMap<String, String>();
            hashMap.put("data", s);
        }
        return hashMap;
    }
    
    public final Map parseBody() throws JSONException {
        return this.parse(this.responseBody);
    }
}
