package app.sequence;

import kotlin.sequences.Sequence;

/**
 * A sequence that can hand out sub-sequences by index.
 */
public interface IndexableSequence extends Sequence {
    /**
     * Returns the part starting at startIndex; EmptySequence returns itself for any index.
     */
    Sequence subSequenceFrom(int startIndex);

    Sequence subSequenceTo(int endOffset);
}
