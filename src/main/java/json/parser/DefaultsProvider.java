package json.parser;

import java.util.List;
import java.util.Map;

/**
 * Supplies the containers for parsed objects and arrays; returning null makes the parser use
 * JsonMap or JsonList.
 */
public interface DefaultsProvider {
    List getList();

    Map getMap();
}
