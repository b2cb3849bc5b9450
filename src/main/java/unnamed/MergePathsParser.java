/*
 * Reads one Lottie merge-paths shape from JSON. The reader must already be inside the shape's
 * object, since the loop neither opens nor closes it. Keys "nm", "mm" and "hd" fill the name, the
 * mode (via MergePathsMode.forId) and the hidden flag; other keys are skipped. A missing key
 * leaves the name or mode null and hidden false.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {
    private MergePathsParser() {
    }

    private static final JsonReader.Options NAMES = JsonReader.Options.of(
            "nm", "mm", "hd");

    static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    mode = MergePaths.MergePathsMode.forId(reader.nextInt());
                    break;
                case 2:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        return new MergePaths(name, mode, hidden);
    }
}
