// Stand-in for the Facebook SDK's GraphResponse (com.facebook): the JSON a Graph request or upload
// stand-in answers with.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "GraphResponse" + jsonObject;
    }
}
