package unnamed;

import java.util.Collection;
import java.util.Map;

interface RequestCallback {
    void addParams(Map map, long value, String text, Collection collection);

    void execute();

    TokenStore getResult();

    void reset();
}
