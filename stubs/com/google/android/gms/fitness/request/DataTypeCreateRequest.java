// Stand-in for Google Fit's DataTypeCreateRequest (play-services-fitness, not served): the name and fields of a custom data type.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;
import java.util.List;

public class DataTypeCreateRequest {

    private String name;
    private final List<Field> fields = new ArrayList<>();

    public DataType getDataType() {
        return new DataType(name, fields.toArray(new Field[0]));
    }

    public static class Builder {
        private final DataTypeCreateRequest request = new DataTypeCreateRequest();

        public Builder setName(String name) {
            request.name = name;
            return this;
        }

        public Builder addField(String name, int format) {
            request.fields.add(new Field(name, format));
            return this;
        }

        /**
         * No checks here, whereas Google Fit throws IllegalStateException when the name or fields
         * are missing.
         */
        public DataTypeCreateRequest build() {
            return request;
        }
    }
}
