// Stands in for the SX video engine's field access of a native resource (the engine is not served).
package com.quaveren.sxedit;

import java.util.Map;

public interface SXBase {
    Map<String, String> getFields();

    void removeField(String field);

    String getField(String field);

    void setField(String field, String value);

    void clearField();
}
