// Stands in for the node type of the view-tree library whose AttachListener is copied into unnamed/
// (declared only: the listener receives it and reads nothing from it).
package unnamed;

public class ViewNode {
}
