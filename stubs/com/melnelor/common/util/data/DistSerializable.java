// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.util.data;

import java.io.Serializable;

/**
 * Marks the rule types as serializable across the program.
 */
public interface DistSerializable extends Serializable {
}
