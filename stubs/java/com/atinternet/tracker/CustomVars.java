// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.List;

public class CustomVars {
    private final List<CustomVar> values = new ArrayList<>();

    public CustomVar add(int id, String value, CustomVar.CustomVarType type) {
        CustomVar customVar = new CustomVar(id, value, type);
        values.add(customVar);
        return customVar;
    }

    public List<CustomVar> getValues() {
        return values;
    }
}
