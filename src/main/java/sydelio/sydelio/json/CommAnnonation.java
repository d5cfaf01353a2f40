/*
 * Field annotation kept at runtime for reflection that records where a field sits in a
 * fixed-layout message: its name, type, width and position.
 */
package sydelio.sydelio.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface CommAnnonation {

    /**
     * 按报文信息定义,元素变量名字
     */
    String name();

    /**
     * 按报文信息定义,类型
     */
    String type();

    /**
     * 按报文信息定义,变量占格
     */
    int length();

    /**
     * 按报文信息定义,元素变量位置
     */
    int position();

}
