// Stands in for the base of the analytics SDK's path configuration classes (LogStorage in unnamed/
// extends it and only adds path constants).
package unnamed;

public class PathConfigBase {
}
