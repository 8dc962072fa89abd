package com.belvodex.hmp_knowledge_base.vo;

/**
 * One chunk of the encrypted file text returned by GetByteStreamByID.
 */
public class FielByteStremEntity {
    /**
     * Only a getter: the chunk text is never set in this class.
     */
    private String Orblk;

    public String getOrblk() {
        return Orblk;
    }
}
