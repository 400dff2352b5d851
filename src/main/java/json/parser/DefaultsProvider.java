package json.parser;

import java.util.List;
import java.util.Map;

/**
 * Supplies the containers for parsed objects and arrays; returning null makes the parser use
 * JSONObject or JSONArray.
 */
public interface DefaultsProvider {
    List getList();

    Map getMap();
}
