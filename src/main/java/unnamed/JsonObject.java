/*
 * JSON object node that keeps its members in an ArrayMap keyed by member name. The add path turns
 * a null value into JsonNull.INSTANCE. The typed adders first wrap any non-null value in a
 * JsonPrimitive, so values added through these methods are never null. Equality and hash code
 * depend only on the member map.
 */
package unnamed;

import java.util.Set;

public final class JsonObject extends JsonElement {
    public final ArrayMap members = new ArrayMap();

    public JsonElement getElement(String memberName) {
        return (JsonElement) members.get(memberName);
    }

    /**
     * The typed getters cast the stored element directly, so asking for the wrong kind of element
     * throws ClassCastException.
     */
    public JsonArray getArray(String memberName) {
        return (JsonArray) members.get(memberName);
    }

    public JsonObject getObject(String memberName) {
        return (JsonObject) members.get(memberName);
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
               || (obj instanceof JsonObject
                   && ((JsonObject) obj).members
                   .equals(this.members));
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }

    public void add(String memberName, JsonElement value) {
        // Storing JsonNull instead of null keeps an explicit null member apart from an absent one.
        if (value == null) {
            value = JsonNull.INSTANCE;
        }
        this.members.put(memberName, value);
    }

    public void addProperty(String memberName, Boolean value) {
        add(memberName, toJsonElement(value));
    }

    public void addNumber(String memberName, Number value) {
        add(memberName, toJsonElement(value));
    }

    public void addString(String memberName, String value) {
        add(memberName, toJsonElement(value));
    }

    public final JsonElement toJsonElement(Object obj) {
        return obj == null ? JsonNull.INSTANCE : new JsonPrimitive(obj);
    }

    public Set entries() {
        return this.members.entrySet();
    }
}
