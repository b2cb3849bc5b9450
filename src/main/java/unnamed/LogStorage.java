/*
 * Holds log storage directory path strings, each beginning with the platform file separator: a
 * root directory and three subdirectories beneath it for plain logs, zipped logs and large zip
 * files.
 */
package unnamed;

import java.io.File;

/**
 * 日志存储路径
 */

public class LogStorage extends PathConfigBase {

    public static class LogPaths {

        /**
         * root directory
         */
        public static final String ROOT_DIR = File.separator + "hianalytics" + File.separator + "applog";

        /**
         * 日志文件目录
         */
        public static final String LOG_DIR = ROOT_DIR + File.separator + "logs";

        /**
         * 日志压缩目录
         */
        public static final String ZIP_DIR = ROOT_DIR + File.separator + "logzips";

        /**
         * 存放大日志文件目录
         */
        public static final String BIG_ZIP_DIR = ROOT_DIR + File.separator + "bigzip";

    }

}
