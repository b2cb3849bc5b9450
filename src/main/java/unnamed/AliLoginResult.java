/*
 * Data holder for one user id string; Lombok's @Data generates its accessors, equals, hashCode and
 * toString.
 */
package unnamed;

import lombok.Data;

@Data
public class AliLoginResult {
    private String aliUserId;
}
