// Stand-in: OkHttp's Huffman.Node (private there): 256 children for an inner node, or a symbol and its bit count in the last byte for a leaf.
package huffman;

public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int symbol;
    public final int terminalBitCount;

    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.symbol = 0;
        this.terminalBitCount = 0;
    }

    public HuffmanNode(int symbol, int bits) {
        this.children = null;
        this.symbol = symbol;
        int b = bits & 7;
        this.terminalBitCount = b == 0 ? 8 : b;
    }
}
