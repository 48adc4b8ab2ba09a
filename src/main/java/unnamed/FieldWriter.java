/*
 * Write side of a protocol-buffer style serializer, with one method for each field kind, each
 * keyed by field number. Scalar methods write a single value. List methods take a List of boxed
 * values, and most of them also take a packed flag. Nested values come in either as an object with
 * a FieldSchema that describes how to write its fields, or as BinaryData.
 */
package unnamed;

import java.util.List;

public interface FieldWriter {
    void writeFixed64(int fieldNumber, long value);

    void writeBoolList(int fieldNumber, List values, boolean packed);

    void writeEnumList(int fieldNumber, List values, boolean packed);

    void writeInt32List(int fieldNumber, List values, boolean packed);

    void writeFixed32List(int fieldNumber, List values, boolean packed);

    void writeUInt32List(int fieldNumber, List values, boolean packed);

    void writeSInt32(int fieldNumber, int value);

    void writeSInt64List(int fieldNumber, List values, boolean packed);

    void writeSFixed64(int fieldNumber, long value);

    void writeSFixed32(int fieldNumber, int value);

    /**
     * Pairs with writeBeginGroup; both calls should use the same field number so the group's
     * fields sit between them.
     */
    void writeEndGroup(int fieldNumber);

    void writeInt64(int fieldNumber, long value);

    /**
     * The bytes and string list writers take no packed flag.
     */
    void writeBytesList(int fieldNumber, List values);

    /**
     * Writes a nested value in group form, using fieldSchema to write its fields.
     */
    void writeGroupField(int fieldNumber, Object value, FieldSchema fieldSchema);

    void writeDouble(int fieldNumber, double value);

    void writeInt32(int fieldNumber, int value);

    void writeDoubleList(int fieldNumber, List values, boolean packed);

    void writeStringList(int fieldNumber, List values);

    /**
     * Takes the same parameters as writeSInt64List, including its own packed argument.
     */
    void writeSInt64ListPacked(int fieldNumber, List values, boolean packed);

    void writeUInt32(int fieldNumber, int value);

    void writeFloat(int fieldNumber, float value);

    void writeSInt32List(int fieldNumber, List values, boolean packed);

    void writeFloatList(int fieldNumber, List values, boolean packed);

    void writeBeginGroup(int fieldNumber);

    void writeFixed32(int fieldNumber, int value);

    /**
     * Takes the message body as BinaryData, unlike writeMessageField, which takes an object plus a
     * schema.
     */
    void writeMessage(int fieldNumber, BinaryData data);

    void writeBool(int fieldNumber, boolean value);

    void writeFixed64List(int fieldNumber, List values, boolean packed);

    void writeEnum(int fieldNumber, int value);

    void writeString(int fieldNumber, String value);

    /**
     * Writes a nested value as a message field, using fieldSchema to write its fields.
     */
    void writeMessageField(int fieldNumber, Object value, FieldSchema fieldSchema);

    void writeUInt64(int fieldNumber, long value);

    void writeInt64List(int fieldNumber, List values, boolean packed);

    void writeSInt64(int fieldNumber, long value);

    void writeSFixed32List(int fieldNumber, List values, boolean packed);

    void writeSFixed64List(int fieldNumber, List values, boolean packed);
}
