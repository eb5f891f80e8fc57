/*
 * Keys for EventDispatcher: each constant selects its own listener list, so a new kind of
 * notification needs a new constant here, and listeners receive the constant back in onEvent to
 * tell events apart.
 */
package com.belrivio.sow.visual;

/**
 * Constants carry no data or behavior; the blank lines only group names, and each event's payload
 * is whatever the dispatch caller passes.
 */
public enum GameEvent {
    UserChanged,
    CashChanged,
    ItemChanged,
    ResearchChanged,
    UserNameChanged,
    CrystalChanged,
    EquipmentChanged,
    UserLevelUp,
    BuildingChanged,
    CityNameChanged,
    TroopChanged,
    HeroChanged,
    HospitalizationsChanged,
    CityMoved,
    CityBuffChanged,
    LordSkillChanged,
    ResourceChanged,
    ConstructionUpdated,
    StudyUpdated,
    TreatmentUpdated,
    TrainUpdated,
    TrainWallUpdated,
    CraftUpdated,
    HeroTreated,
    MarchUpdated,

    ChatServerConnected,
    ChatServerDisconnected,
    ChatHistoryUpdated,
    PublicChatLogReceived,
    AllianceChatLogReceived,
    WhisperChatLogReceived,
    WhisperTimeStampChanged,
    AllianceChatTimeStampChanged,

    MailRead,
    MailRemoved,
    MailReceived,
    MailCategoryRemoved,
    UnreadMailCountChanged,

    ApplicantChanged,
    AllianceMemberChanged,
    AllianceChanged,
    AllianceGiftUpdated,
    AllianceUpdated,
    AllianceNoticeUpdated,
    AllianceResearchUpdated,

    QuestRewarded,
    WonderConqueringAllianceChanged,
    MissionUpdated,
    DefenseStrategyChanged,
    CurrencyPurchased,
    EvacuationStrategyChanged,
    CurrencyProductChanged,
}
