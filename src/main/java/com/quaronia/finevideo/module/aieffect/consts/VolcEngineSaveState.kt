package com.quaronia.finevideo.module.aieffect.consts

import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemSaveState

/** The save state of an AI-effect result is the play way's: SAVED before, FAILED, or a fresh SUCCESS. */
typealias VolcEngineSaveState = MagicPlayWayItemSaveState
