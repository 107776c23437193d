/*
 * Gson target for one course-tree node. A folder fills name and children, and a file fills path
 * and base_path, as the type value marks in the test data. Fields absent from the JSON stay null.
 */
package com.example.a10thclassnotes.model;

import java.util.ArrayList;

public class ChildrenResponse {
    private String name;
    private String type;
    private String path;
    private String base_path;
    private ArrayList<ChildrenModel> children;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getBase_path() {
        return base_path;
    }

    public ArrayList<ChildrenModel> getChildren() {
        return children;
    }
}
