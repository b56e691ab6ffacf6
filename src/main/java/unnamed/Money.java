/*
 * Money type whose only own member is a one-million BigDecimal constant.
 */
package unnamed;

import java.math.BigDecimal;

public class Money extends RecursiveBase<Money> {
    public static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

}
