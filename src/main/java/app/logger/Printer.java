package app.logger;

/**
* 输出器.
*/
public interface Printer {
   /**
    * 将内容输出.
    * @param level LEVEL.
    * @param tag TAG.
    * @param msg 内容.
    * @param tr 异常.
    */
   void print(int level, String tag, String msg, Throwable tr);
}
