/*
 * Orders string nodes so that each one follows every node it depends on, given a map from each
 * node to its dependency list. visit walks dependencies depth first, marking a node when it is
 * entered and appending it when it is finished. Sharing the visited set and the list across calls
 * lets several roots build one order.
 */
package app.css;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.util3.EmptyLists;

public final class TopologicalSort {
    // Depth-first visit: every dependency of a node is added to the list before the node itself.
    public static final void visit(LinkedHashSet visited, LinkedHashMap graph, ArrayList orderedList, String node) {
        if (!visited.contains(node)) {
            visited.add(node);
            List dependencies = (List) graph.get(node);
            // Nodes missing from the graph count as having no dependencies.
            Iterator iterator = (dependencies != null ? dependencies : EmptyLists.emptyList()).iterator();

            while (iterator.hasNext()) {
                String dep = (String)iterator.next();
                visit(visited, graph, orderedList, dep);
            }

            orderedList.add(node);
        } else if (!orderedList.contains(node)) {
            throw new IllegalArgumentException("Circular dependency detected for " + node);
        }
    }
}
