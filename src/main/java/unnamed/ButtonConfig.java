/*
 * Holds a list of button entries, each a plain record of a source string, an int type, a script
 * string and an int badge, read and written only through getters and setters with no checks.
 */
package unnamed;

import java.util.List;

public class ButtonConfig {
    /**
     * Null until setButtons runs; getButtons hands back this same list, not a copy.
     */
    private List<Button2> buttons;
    public void setButtons(List<Button2> buttons) {
        this.buttons = buttons;
    }
    public List<Button2> getButtons() {
        return buttons;
    }
    public static class Button2 {
        private String src;
        private int type;
        private String javascript;
        private int badge;
        public void setJavascript(String javascript) {
            this.javascript = javascript;
        }
        public String getJavascript() {
            return javascript;
        }
        public String getSrc() {
            return src;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public void setSrc(String src) {
            this.src = src;
        }
        public void setBadge(int badge) {
            this.badge = badge;
        }
        public int getBadge() {
            return badge;
        }
    }
}
