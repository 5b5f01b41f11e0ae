/*
 * Declares read, replace and clear operations on a single stored Map.
 */
package store;

import java.util.Map;

public interface MapStore {
    Map getMap();
    void setMap(Map map);
    void clear();
}
