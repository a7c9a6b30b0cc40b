/*
 * Gson factory that, for a class declaring at least one FieldAnnotation field, writes JSON null
 * for those fields and drops null values of its other declared fields. create sorts the raw type's
 * declared fields into two key lists. The returned adapter reads through the next matching
 * delegate unchanged. On write it turns the value into a JsonObject tree, removes null plain keys,
 * then writes the tree with nulls enabled. For example, with an annotated a and a plain b, both
 * null, the output is {"a":null}.
 */
package com.syvinor.shake.internal.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.syvinor.shake.internal.FieldAnnotation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializes nulls only for fields carrying the annotation; null values of all other fields are dropped.
 */
public class AnnotatedFieldAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only fields the raw type declares itself are sorted; inherited fields go in neither
        // list.
        Field fields[] = typeToken.getRawType().getDeclaredFields();
        List<String> annotatedFields = new ArrayList<String>();
        List<String> plainFields = new ArrayList<String>();

        for (Field field : fields) {
            if (field.isAnnotationPresent(FieldAnnotation.class)) {
                // Keys are taken from SerializedName's value when present, otherwise from the field name.
                annotatedFields.add(
                        field.getAnnotation(SerializedName.class) != null
                                ? field.getAnnotation(SerializedName.class).value()
                                : field.getName()
                );
            } else {
                plainFields.add(
                        field.getAnnotation(SerializedName.class) != null
                                ? field.getAnnotation(SerializedName.class).value()
                                : field.getName()
                );
            }
        }

        // Returning null tells Gson this factory doesn't handle the type, so the next factory's
        // adapter is used with its normal null handling.
        if (annotatedFields.size() == 0) {
            return null;
        }

        // The delegate skips this factory, so using it cannot recurse back into this adapter. A
        // null value is written as JSON null before it reaches write.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
        final TypeAdapter<JsonElement> elementAdapter =
                gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonObject jsonObj = delegate.toJsonTree(value).getAsJsonObject();

                for (String field : plainFields) {
                    if (jsonObj.has(field)) {
                        Object elem = jsonObj.get(field);

                        // Only top-level keys are checked; null values nested inside child objects
                        // are left as they are.
                        if (elem instanceof JsonNull) {
                            jsonObj.remove(field);
                        }
                    }
                }

                // Turning on serializeNulls makes the writer emit the JsonNull entries that remain
                // for annotated keys instead of skipping them.
                out.setSerializeNulls(true);
                elementAdapter.write(out, jsonObj);
            }
        }.nullSafe();
    }

}
