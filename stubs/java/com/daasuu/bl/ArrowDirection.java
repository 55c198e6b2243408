// Stand-in for com.daasuu.bl.ArrowDirection of the BubbleLayout library (not on Maven Central):
// the side of a chat bubble its arrow points to.
package com.daasuu.bl;

public enum ArrowDirection {
    /**
     * Only LEFT here, while the library's enum also has RIGHT, TOP and BOTTOM.
     */
    LEFT
}
