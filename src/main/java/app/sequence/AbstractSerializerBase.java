/*
 * Abstract subclass of FlowBuilders that adds no members of its own.
 */
package app.sequence;

import app.flow.FlowBuilders;

public abstract class AbstractSerializerBase extends FlowBuilders {}
