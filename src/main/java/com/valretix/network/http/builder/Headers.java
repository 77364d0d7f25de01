/*
 * Keeps header names and values in one flat list, each name at an even index with its value right
 * after. addRequestProperty adds them to the connection, so a repeated name adds a value instead
 * of replacing one.
 */
package com.valretix.network.http.builder;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The request headers of a Request, in the order they were added; a name may repeat.
 */
public class Headers {

    private final List<String> mNamesAndValues;

    private Headers(Builder builder) {
        // Copied, so headers added to the builder later leave a built Headers unchanged.
        mNamesAndValues = new ArrayList<>(builder.mNamesAndValues);
    }

    void applyTo(URLConnection connection) {
        for (int i = 0; i < mNamesAndValues.size(); i += 2) {
            connection.addRequestProperty(mNamesAndValues.get(i), mNamesAndValues.get(i + 1));
        }
    }

    public static class Builder {

        private final List<String> mNamesAndValues = new ArrayList<>();

        public Builder addHeader(String name, String value) {
            mNamesAndValues.add(name);
            mNamesAndValues.add(value);
            return this;
        }

        Headers build() {
            return new Headers(this);
        }
    }
}
