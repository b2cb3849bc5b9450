/*
 * Lists the effects offered for editing, each with a display name, an option string and a type
 * number. Type is 0 for the first six entries, 1 for the next five, 2 for two and 3 for the last.
 */
package com.prirara.show.substitute.main.playway.bean

enum class MagicPlayWayItemType(val itemName: String, val option: String, val type: Int) {
    ORIGIN(itemName = "原图", "", 0),
    JPCARTOON(itemName = "日漫全图", "jpcartoon", 0),
    JPCARTOON_HEAD(itemName = "日漫人像","jpcartoon_head", 0),
    HKCARTOON(itemName = "国漫漫画","hkcartoon", 0),
    CLASSIC_CARTOON(itemName = "复古漫画","classic_cartoon", 0),
    TCCARTOON(itemName = "萌漫","tccartoon", 0),
    CHILD(itemName = "儿童","8", 1),
    YOUTH(itemName = "青年","20", 1),
    MIDDLE_AGED(itemName = "中年","35", 1),
    MIDDLE_AGED_AND_ELDERLY(itemName = "中老年","65", 1),
    ELDER(itemName = "老年","80", 1),
    /**
     * Option alone does not identify an entry: MASCULINE and PRETTY both use "1", and only type
     * separates them.
     */
    MASCULINE(itemName = "男性化","1", 2),
    FEMININE(itemName = "女性化","0", 2),
    PRETTY(itemName = "智能变美","1", 3)
}
