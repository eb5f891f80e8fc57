/*
 * Lists the names that serve as keys for game record fields, grouped by the table or manager that
 * uses them. getKey returns each constant's declared name unchanged, so the spelling and letter
 * case of a constant are exactly its key string. One constant may serve several record kinds at
 * once. The enum carries no value types, so whatever reads a key decides how its value is
 * interpreted.
 */
package com.belrivio.sow.common.model;

public enum UserField
        {
            // User table
            clientObjectID,
            serverObjectID,
            name,
            level,
            shownLevel,
            xp,
            items,
            cash,
            crystal, // 크리스탈
            crystalUpdateTime,
            researches,
            bannedUsers,
            bookmarks,
            
            // UserRewarder
            lastLoginTime,
            /**
             * lastUpdateTime and updateTime further down are distinct keys, because each constant
             * produces its own string.
             */
            lastUpdateTime,
            
            acquiredAllianceGifts, // 선물 번호 목록
            lastDeliveredTransactionID,
            
            // Tutorial FTE
            fteCompleted,
            
            // Notification
            gcmRegistrationID,
            
            // Configuration
            configuration,
            /**
             * This is a separate key from configuration above: getKey yields the strings config
             * and configuration, so data written under one is not found under the other.
             */
            config,

            purchasedCurrencyProducts,
            purchasedTokens,
            purchasedAmounts, // CurrencyItemID -> 구매한 전체 양 기간 x

            acquiredMailGifts,
            
            // time
            allianceLeaveTime,
            /**
             * Time keys, like all keys here, say nothing about the unit or type of their value;
             * that is fixed by the code that reads them.
             */
            teleportAvailableTime,
            wonderRewardedTime,
            privacyPolicyTime,
            termsOfServiceTime,
            activatedMonsterTiles,
            rewardedMonsterTiles,
            
            // sub tables
            account,
            quest,
            achievement,
            leaderboard,
            inventory,
            referrer,
            acquisition,
            pref,
            mission,
            allianceManager,
            battle,
            tutorialCompleted,
            merchant,
            appStoreTransactions,
            
            // Tile table
            x,
            y,
            tileMetaID,
            craft,
            tax,
            resUpdateTime,
            
            // City table
            buildings,
            troops,
            ministers,
            heroes,
            marches,
            hospitalization,
            itemBuffs,
            defenderHeroID,
            /**
             * This differs from defenderHeroID only by case and the trailing s, and both stay
             * separate keys because getKey keeps the exact spelling.
             */
            defenderHeroIds,
            reinforcedTroopUpkeep,
            plunderedCount,
            defenseStrategy,
            weight,
            tierPriority,
            lordSkills,
            evacuationStrategy,
            evacuatedTroops,
            allowEvacuation,
            watchTowerLevel,
            
            // Resources
            gold,
            food,
            wood,
            stone,
            ore,
            
            population,

            // BuildingItem
            fieldID,
            buildingID,
            researchID,
            
            // For Troops
            troopID,
            troopCount,
            
            // Ministers
            heroID, // reuse for Hero array
            
            // propsCraft
            recipeID,
            amount,
            startTime,
            endTime, // reuse for Minister
            maxProgress,
            reservedItemID,
            ingredients,
            costReduceRatio,
            
            // Mail
            read,
            title,
            message,
            typeValue,
            
            // common fields
            userID,
            /**
             * These common keys spell id in lower case, unlike userID and the other ID-suffixed
             * keys, and readers must match that case exactly.
             */
            id,
            metaId,
            hp,
            exp,
                        
            stateID,
            ministerEndTime,
            nextMarchTime,

            // Hero-specific fields
            equipments,
            totalHP,
            might,
            killPoint,
            wounded, // hasHeroEverDied
            hero, // reuse for Battle

            // For March
            typeID,
            ownerID,
            
            // MarchServerEntityHandler
            incoming,
            remainEnemy,
            updateTime,
            stationed, // reuse for ReinforcementManager
            resourceAmount,
            miningSpeedBoost, // 자원 채집 증가 버프
            miningAmountBoost, // 특정 아이템 사용시 채집량 증가
            remainLoad,
            specialStatus,
            
            // Wonder Battle
            wonder,
            conquerState,
            conqueringAllianceID,
            eventTime,
            contestCount,
            
            // ReinforcementManager
            northling,
            resource,
            monster,
            
            allianceName,
            allianceMasterName,
            allianceMasterLevel,

            rankers,
            participants,
            etc,

            founderID,
            members,
            memberCount,
            maxMemberCount,
            applicants,
            roleID,

            heroMetadataID,
            heroLevel,
            
            // Alliance
            desc,
            active,
            allianceID,
            joinTime,
            currentStatistics,
            previousStatistics,
            weeklyKillPoint,
            deathPoint,
            
            notices, // AllianceNoticeManager
            noticeID,
            
            // For Wonder
            wonderRegionID,
            conqueredTime,
            wonderTime,
            wonderTitles,
            wonderDominatedMemberCount,
            
            // Monster hunt
            huntCount,
            huntUpdateTime,
            masterUserID,
            masterName,
	        hunts,

	        participantCount,
	        win,

	        researchManager,
	        shop,
	        purchasableItems,

            honorPoint,

	        //boss
	        open,
            
            // statistics
            foodGained,
            /**
             * The Gained and Loss keys cover the same five resources as the resource keys above,
             * though here gold comes last instead of first.
             */
            woodGained,
            stoneGained,
            oreGained,
            goldGained,
            foodLoss,
            woodLoss,
            stoneLoss,
            oreLoss,
            goldLoss,
            attackWinCount,
            attackLoseCount,
            defenseWinCount,
            defenseLoseCount,
            transportCount,
            reinforceCount,
            
            attendance,
            
            // FieldMarketManager, DealManager
            createdMarketID,
            lastMarketID,


            // for continent migration rank rewards
            migrationState,
	        migrateKingdomID,

            // For Achivement
            progress,
            mainQuests,
            dailyQuests,
            repeatableQuests,
            dailyQuestExp,
            achievements,

            // ScoreAPI
            scores,

            // for AbstractCashShop
            count,
            buffEndTime,

            // for UserSeasonRank
            sumRankPoint,
            
            lastSessionTime,
            
            // for hero acquisition simulation
            probAdjust,

            // ForInviteCode
            myID,
            parentID,

            // for rewardManager
            receivedRewards,
            loginRewardStatus,
            flags,
            missionID,
            rewarded,
            rankRewarded,

            // for Vote Stat
            points,
	        ranks,
            totalPoint,

            // for AbstractResearchManager
            allianceResearchID,
            researchProgresses,
            maxCount,
            researchHistories,
            researchPoint,
            researchPointUpdateTime,
            researchCooldown,

            // for AnniversaryCashShop
		    nextUpdateTime,
		    resetCount,
		    premiumResetCount,
		    bestDealID,
		    deals,

            // for HiddenState
            weightAdjust,

            // for LordRank
            firstDefeatedTime,

		    // for NorthlingRank
            firstNorthlingDefeatTime,
            /**
             * The trailing comma before this semicolon is legal Java, so a new constant can be
             * appended on its own line without editing the one above.
             */
            ;

    /**
     * Uses name() rather than ordinal(), so inserting or reordering constants leaves every key
     * unchanged, while renaming a constant changes its key; for example, gold.getKey() returns
     * gold.
     */
    public String getKey() { return name(); }
}
