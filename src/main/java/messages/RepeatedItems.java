/*
 * Protocol-buffer lite message holding one repeated field, number 1, of
 * ProtoBuf.VersionRequirement messages, plus any unrecognized fields kept as raw bytes. Messages
 * are read through PARSER or the stream constructor, written with writeTo using the cached
 * getSerializedSize, and built or merged through the nested Builder. The items list can be shared
 * between a builder and a built message. A bit flag on each side records whether its list is a
 * private ArrayList that may be appended to, or a shared list that must be copied first.
 */
package messages;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;

public final class RepeatedItems extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Each parse creates a fresh message through the stream constructor, and nothing here checks
     * required fields.
     */
    public static final AbstractParser PARSER = new AbstractParser() {
        @Override
        public final RepeatedItems parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new RepeatedItems(input, extensionRegistry);
        }
    };
    /**
     * Shared empty message; its items list is set in the static block because the no-arg
     * constructor leaves it null.
     */
    public static final RepeatedItems defaultInstance = new RepeatedItems();
    /**
     * -1 means not yet computed, 1 means initialized, and 0 means not initialized.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    /**
     * Bytes of fields this message does not recognize, written back unchanged by writeTo.
     */
    public final ByteString unknownFields;
    public List<ProtoBuf.VersionRequirement> items;

    static {
        defaultInstance.items = Collections.emptyList();
    }

    public RepeatedItems(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public RepeatedItems() {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads tags until tag 0 or until skipField returns false. Tag 10 is field 1 with wire type 2,
     * because (1 << 3) | 2 = 10.
     */
    public RepeatedItems(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Starts from the shared empty list, so a stream with no field 1 allocates no list.
        this.items = Collections.emptyList();

        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        // Bit 1 set means items has been replaced by a private ArrayList that still needs
        // wrapping.
        int mutable_bitField0_ = 0;
        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            // The first field-1 record swaps the shared empty list for a new
                            // ArrayList, and later records append to it; three such records give a
                            // list of three.
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.items = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }
                            ((List) this.items).add(input.readMessage(ProtoBuf.VersionRequirement.PARSER, extensionRegistry));
                            continue;
                        }
                        // Other fields are copied into output and kept. A false result, as for an
                        // end-group tag, ends the loop.
                        if (input.skipField(tag, output)) {
                            continue;
                        }
                    }
                    done = true;
                } catch (InvalidProtocolBufferException e2) {
                    // Attaching the partly read message lets Builder.mergeFrom keep what was
                    // parsed before the error.
                    e2.setUnfinishedMessage(this);
                    throw e2;
                } catch (IOException e3) {
                    // Plain I/O failures are rethrown as InvalidProtocolBufferException, so
                    // callers see one exception type.
                    InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e3.getMessage());
                    exception.setUnfinishedMessage(this);
                    throw exception;
                }
            } catch (Throwable th) {
                // Even on failure the list is frozen and the unknown fields are captured, so the
                // unfinished message is complete.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    // The stream must be flushed before unknownFieldsOutput.toByteString(), or buffered unknown-field
                    // bytes would be missing.
                    output.flush();
                } catch (IOException e4) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                throw th;
            }
        }
        if ((mutable_bitField0_ & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            output.flush();
        } catch (IOException e5) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
    }

    // Whether all required fields are set; this message has none.
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    // Size of the encoded message, cached after the first call.
    @Override
    public final int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        int size = 0;
        // Each item costs its tag, a length prefix and its body. Two items with 5-byte bodies cost
        // 1 + 1 + 5 = 7 bytes each, 14 in total, before unknown fields are added.
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.items.get(i));
        }
        int size2 = size + this.unknownFields.size();
        // The cache is never reset, so items and unknownFields must not change after the first
        // call.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    // Writes every item as field 1, then the unknown fields.
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called to fill the size cache; its result is not used here.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(1, this.items.get(i));
        }
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public final RepeatedItems getDefaultInstanceForType() {
        return defaultInstance;
    }

    // Returns an empty builder.
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    // Returns a builder holding this message's contents.
    @Override
    public final MessageLite.Builder toBuilder() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    /**
     * Bit 1 of bitField0 marks items as a builder-owned ArrayList that may be appended to
     * directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public int bitField0;
        public List<ProtoBuf.VersionRequirement> items = Collections.emptyList();

        @Override
        public final Builder clone() {
            Builder builder = new Builder();
            // buildPartial freezes this builder's list first, so the clone and the original share
            // a read-only list until either one appends.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final GeneratedMessageLite.Builder h_4() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final RepeatedItems getDefaultInstanceForType() {
            return RepeatedItems.defaultInstance;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public final MessageLite build() {
            RepeatedItems result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        public final RepeatedItems buildPartial() {
            RepeatedItems result = new RepeatedItems(this);
            // Wrapping the list and clearing bit 1 hands it to the message read-only. A later
            // merge into this builder then copies it into a new ArrayList instead of changing the
            // built message.
            if ((this.bitField0 & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -2;
            }
            result.items = this.items;
            return result;
        }

        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            RepeatedItems parsedMessage = null;
            RepeatedItems parsedMessage2;
            try {
                try {
                    parsedMessage2 = new RepeatedItems(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RepeatedItems) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                // Whatever was parsed before the failure is merged in before the exception is
                // rethrown.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                throw th;
            }
            mergeFrom(parsedMessage2);
            return this;
        }

        public final void mergeFrom(RepeatedItems other) {
            // Merging the shared empty message changes nothing, not even the unknown fields.
            if (other == RepeatedItems.defaultInstance) {
                return;
            }
            if (!other.items.isEmpty()) {
                // An empty builder adopts the other list without copying and clears bit 1, so a
                // later append copies it first. A builder holding 2 items that merges 3 instead
                // copies its 2 into a new ArrayList and appends, giving 5.
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField0 &= -2;
                } else {
                    if ((this.bitField0 & 1) != 1) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 1;
                    }
                    this.items.addAll(other.items);
                }
            }
            // Unknown fields are joined with this builder's bytes first, then the other message's.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
        }

        public final AbstractMessageLite.Builder g_5(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        @Override
        public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            // A message of any other type throws ClassCastException here.
            mergeFrom((RepeatedItems) message);
            return this;
        }

        public final MessageLite.Builder n0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            mergeFrom(input, extensionRegistry);
            return this;
        }
    }
}
