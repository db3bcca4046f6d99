package app.rates

import app.bonus.BonusRateConfig
import app.ratecodes.RateCodes

/**
 * As a Kotlin object, its properties are created once, in the order written, the first time any
 * member is touched. Every property is a val, so the references themselves never change after that
 * first initialization.
 */
object RateTable {

    /**
     * Group A has fourteen entries, each RateEntry pairing a rateA* code with its label. Labels
     * run in ascending order, 50 through 900 and then the four A-prefixed ones; the blank lines
     * inside the list only group rows visually. It sits fourteenth in allRates.
     */
    private val ratesGroupA = RateTable2(5, listOf(
        RateEntry(RateCodes.rateA50, "50"),
        RateEntry(RateCodes.rateA100, "100"),
        RateEntry(RateCodes.rateA200, "200"),

        RateEntry(RateCodes.rateA300, "300"),
        RateEntry(RateCodes.rateA400, "400"),
        RateEntry(RateCodes.rateA500, "500"),
        RateEntry(RateCodes.rateA600, "600"),

        RateEntry(RateCodes.rateA700, "700"),
        RateEntry(RateCodes.rateA800, "800"),
        RateEntry(RateCodes.rateA900, "900"),

        RateEntry(RateCodes.rateAA100, "A100"),
        RateEntry(RateCodes.rateAA200, "A200"),
        RateEntry(RateCodes.rateAA400, "A400"),
        RateEntry(RateCodes.rateAA700, "A700")

    ))
    /**
     * Group B mirrors A's fourteen labels with rateB* codes. Its list ends with a trailing comma,
     * which Kotlin accepts, so a row can be appended without editing the last one. It is sixth in
     * allRates.
     */
    private val ratesGroupB = RateTable2(5, listOf(
        RateEntry(RateCodes.rateB50, "50"),
        RateEntry(RateCodes.rateB100, "100"),
        RateEntry(RateCodes.rateB200, "200"),

        RateEntry(RateCodes.rateB300, "300"),
        RateEntry(RateCodes.rateB400, "400"),
        RateEntry(RateCodes.rateB500, "500"),
        RateEntry(RateCodes.rateB600, "600"),
        RateEntry(RateCodes.rateB700, "700"),
        RateEntry(RateCodes.rateB800, "800"),
        RateEntry(RateCodes.rateB900, "900"),
        RateEntry(RateCodes.rateBA100, "A100"),
        RateEntry(RateCodes.rateBA200, "A200"),
        RateEntry(RateCodes.rateBA400, "A400"),
        RateEntry(RateCodes.rateBA700, "A700"),
    ))
    /**
     * Group C holds only the ten plain labels, "50" to "900", with rateC* codes, so it has no
     * entry for "A100" or the other A-prefixed labels. It is nineteenth, the last lettered group
     * before the bonus table in allRates.
     */
    private val ratesGroupC = RateTable2(5, listOf(
        RateEntry(RateCodes.rateC50, "50"),
        RateEntry(RateCodes.rateC100, "100"),
        RateEntry(RateCodes.rateC200, "200"),

        RateEntry(RateCodes.rateC300, "300"),
        RateEntry(RateCodes.rateC400, "400"),
        RateEntry(RateCodes.rateC500, "500"),
        RateEntry(RateCodes.rateC600, "600"),

        RateEntry(RateCodes.rateC700, "700"),
        RateEntry(RateCodes.rateC800, "800"),
        RateEntry(RateCodes.rateC900, "900"),

        ))
    /**
     * Group D, like C and I, is the short form: ten rateD* entries from "50" to "900", with no
     * A-prefixed rows. It is seventeenth in allRates.
     */
    private val ratesGroupD = RateTable2(5, listOf(
        RateEntry(RateCodes.rateD50, "50"),
        RateEntry(RateCodes.rateD100, "100"),
        RateEntry(RateCodes.rateD200, "200"),

        RateEntry(RateCodes.rateD300, "300"),
        RateEntry(RateCodes.rateD400, "400"),
        RateEntry(RateCodes.rateD500, "500"),
        RateEntry(RateCodes.rateD600, "600"),

        RateEntry(RateCodes.rateD700, "700"),
        RateEntry(RateCodes.rateD800, "800"),
        RateEntry(RateCodes.rateD900, "900")

    ))
    /**
     * Group E is the full fourteen-entry form with rateE* codes and is eighth in allRates.
     */
    private val ratesGroupE = RateTable2(5, listOf(
        RateEntry(RateCodes.rateE50, "50"),
        RateEntry(RateCodes.rateE100, "100"),
        RateEntry(RateCodes.rateE200, "200"),

        RateEntry(RateCodes.rateE300, "300"),
        RateEntry(RateCodes.rateE400, "400"),
        RateEntry(RateCodes.rateE500, "500"),
        RateEntry(RateCodes.rateE600, "600"),

        RateEntry(RateCodes.rateE700, "700"),
        RateEntry(RateCodes.rateE800, "800"),
        RateEntry(RateCodes.rateE900, "900"),
        RateEntry(RateCodes.rateEA100, "A100"),
        RateEntry(RateCodes.rateEA200, "A200"),
        RateEntry(RateCodes.rateEA400, "A400"),
        RateEntry(RateCodes.rateEA700, "A700")

    ))
    /**
     * Group F has fourteen rateF* entries; blank lines split the rows into 50–200, 300–600,
     * 700–900 and the A-prefixed block. It is sixteenth in allRates.
     */
    private val ratesGroupF = RateTable2(5, listOf(
        RateEntry(RateCodes.rateF50, "50"),
        RateEntry(RateCodes.rateF100, "100"),
        RateEntry(RateCodes.rateF200, "200"),

        RateEntry(RateCodes.rateF300, "300"),
        RateEntry(RateCodes.rateF400, "400"),
        RateEntry(RateCodes.rateF500, "500"),
        RateEntry(RateCodes.rateF600, "600"),

        RateEntry(RateCodes.rateF700, "700"),
        RateEntry(RateCodes.rateF800, "800"),
        RateEntry(RateCodes.rateF900, "900"),

        RateEntry(RateCodes.rateFA100, "A100"),
        RateEntry(RateCodes.rateFA200, "A200"),
        RateEntry(RateCodes.rateFA400, "A400"),
        RateEntry(RateCodes.rateFA700, "A700")

    ))
    /**
     * Group G has fourteen rateG* entries and is fourth in allRates.
     */
    private val ratesGroupG = RateTable2(5, listOf(
        RateEntry(RateCodes.rateG50, "50"),
        RateEntry(RateCodes.rateG100, "100"),
        RateEntry(RateCodes.rateG200, "200"),

        RateEntry(RateCodes.rateG300, "300"),
        RateEntry(RateCodes.rateG400, "400"),
        RateEntry(RateCodes.rateG500, "500"),
        RateEntry(RateCodes.rateG600, "600"),

        RateEntry(RateCodes.rateG700, "700"),
        RateEntry(RateCodes.rateG800, "800"),
        RateEntry(RateCodes.rateG900, "900"),
        RateEntry(RateCodes.rateGA100, "A100"),
        RateEntry(RateCodes.rateGA200, "A200"),
        RateEntry(RateCodes.rateGA400, "A400"),
        RateEntry(RateCodes.rateGA700, "A700")
    ))

    /**
     * Group H has fourteen rateH* entries and is tenth in allRates.
     */
    private val ratesGroupH = RateTable2(5, listOf(
        RateEntry(RateCodes.rateH50, "50"),
        RateEntry(RateCodes.rateH100, "100"),
        RateEntry(RateCodes.rateH200, "200"),

        RateEntry(RateCodes.rateH300, "300"),
        RateEntry(RateCodes.rateH400, "400"),
        RateEntry(RateCodes.rateH500, "500"),
        RateEntry(RateCodes.rateH600, "600"),

        RateEntry(RateCodes.rateH700, "700"),
        RateEntry(RateCodes.rateH800, "800"),
        RateEntry(RateCodes.rateH900, "900"),
        RateEntry(RateCodes.rateHA100, "A100"),
        RateEntry(RateCodes.rateHA200, "A200"),
        RateEntry(RateCodes.rateHA400, "A400"),
        RateEntry(RateCodes.rateHA700, "A700")
    ))
    private val ratesGroupI = RateTable2(5, listOf(
        RateEntry(RateCodes.rateI50, "50"),
        RateEntry(RateCodes.rateI100, "100"),
        RateEntry(RateCodes.rateI200, "200"),

        RateEntry(RateCodes.rateI300, "300"),
        RateEntry(RateCodes.rateI400, "400"),
        RateEntry(RateCodes.rateI500, "500"),
        RateEntry(RateCodes.rateI600, "600"),

        RateEntry(RateCodes.rateI700, "700"),
        RateEntry(RateCodes.rateI800, "800"),
        RateEntry(RateCodes.rateI900, "900"),

        ))
    /**
     * Group J has fourteen rateJ* entries and is fifth in allRates.
     */
    private val ratesGroupJ = RateTable2(5, listOf(
        RateEntry(RateCodes.rateJ50, "50"),
        RateEntry(RateCodes.rateJ100, "100"),
        RateEntry(RateCodes.rateJ200, "200"),

        RateEntry(RateCodes.rateJ300, "300"),
        RateEntry(RateCodes.rateJ400, "400"),
        RateEntry(RateCodes.rateJ500, "500"),
        RateEntry(RateCodes.rateJ600, "600"),

        RateEntry(RateCodes.rateJ700, "700"),
        RateEntry(RateCodes.rateJ800, "800"),
        RateEntry(RateCodes.rateJ900, "900"),
        RateEntry(RateCodes.rateJA100, "A100"),
        RateEntry(RateCodes.rateJA200, "A200"),
        RateEntry(RateCodes.rateJA400, "A400"),
        RateEntry(RateCodes.rateJA700, "A700")
    ))
    /**
     * Group K is built from the same RateCodes.rateB* constants and labels as group B, entry for
     * entry, yet it is a separate RateTable2 instance, so editing B's rows leaves K unchanged.
     * allRates lists it seventh, right after B, so those codes appear in two of its tables.
     */
    private val ratesGroupK = RateTable2(5, listOf(
        RateEntry(RateCodes.rateB50, "50"),
        RateEntry(RateCodes.rateB100, "100"),
        RateEntry(RateCodes.rateB200, "200"),

        RateEntry(RateCodes.rateB300, "300"),
        RateEntry(RateCodes.rateB400, "400"),
        RateEntry(RateCodes.rateB500, "500"),
        RateEntry(RateCodes.rateB600, "600"),
        RateEntry(RateCodes.rateB700, "700"),
        RateEntry(RateCodes.rateB800, "800"),
        RateEntry(RateCodes.rateB900, "900"),
        RateEntry(RateCodes.rateBA100, "A100"),
        RateEntry(RateCodes.rateBA200, "A200"),
        RateEntry(RateCodes.rateBA400, "A400"),
        RateEntry(RateCodes.rateBA700, "A700"),
    ))
    /**
     * Group L has fourteen rateL* entries and is eleventh in allRates.
     */
    private val ratesGroupL = RateTable2(5, listOf(
        RateEntry(RateCodes.rateL50, "50"),
        RateEntry(RateCodes.rateL100, "100"),
        RateEntry(RateCodes.rateL200, "200"),

        RateEntry(RateCodes.rateL300, "300"),
        RateEntry(RateCodes.rateL400, "400"),
        RateEntry(RateCodes.rateL500, "500"),
        RateEntry(RateCodes.rateL600, "600"),

        RateEntry(RateCodes.rateL700, "700"),
        RateEntry(RateCodes.rateL800, "800"),
        RateEntry(RateCodes.rateL900, "900"),
        RateEntry(RateCodes.rateLA100, "A100"),
        RateEntry(RateCodes.rateLA200, "A200"),
        RateEntry(RateCodes.rateLA400, "A400"),
        RateEntry(RateCodes.rateLA700, "A700")


    ))
    /**
     * Group M has fourteen rateM* entries, ending with a trailing comma, and is twelfth in
     * allRates.
     */
    private val ratesGroupM = RateTable2(5, listOf(
        RateEntry(RateCodes.rateM50, "50"),
        RateEntry(RateCodes.rateM100, "100"),
        RateEntry(RateCodes.rateM200, "200"),

        RateEntry(RateCodes.rateM300, "300"),
        RateEntry(RateCodes.rateM400, "400"),
        RateEntry(RateCodes.rateM500, "500"),
        RateEntry(RateCodes.rateM600, "600"),

        RateEntry(RateCodes.rateM700, "700"),
        RateEntry(RateCodes.rateM800, "800"),
        RateEntry(RateCodes.rateM900, "900"),
        RateEntry(RateCodes.rateMA100, "A100"),
        RateEntry(RateCodes.rateMA200, "A200"),
        RateEntry(RateCodes.rateMA400, "A400"),
        RateEntry(RateCodes.rateMA700, "A700"),
    ))
    /**
     * Group N has fourteen rateN* entries and is fifteenth in allRates.
     */
    private val ratesGroupN = RateTable2(5, listOf(
        RateEntry(RateCodes.rateN50, "50"),
        RateEntry(RateCodes.rateN100, "100"),
        RateEntry(RateCodes.rateN200, "200"),

        RateEntry(RateCodes.rateN300, "300"),
        RateEntry(RateCodes.rateN400, "400"),
        RateEntry(RateCodes.rateN500, "500"),
        RateEntry(RateCodes.rateN600, "600"),

        RateEntry(RateCodes.rateN700, "700"),
        RateEntry(RateCodes.rateN800, "800"),
        RateEntry(RateCodes.rateN900, "900"),
        RateEntry(RateCodes.rateNA100, "A100"),
        RateEntry(RateCodes.rateNA200, "A200"),
        RateEntry(RateCodes.rateNA400, "A400"),
        RateEntry(RateCodes.rateNA700, "A700"),
    ))
    /**
     * Group O has fourteen rateO* entries and is second in allRates.
     */
    private val ratesGroupO = RateTable2(5, listOf(
        RateEntry(RateCodes.rateO50, "50"),
        RateEntry(RateCodes.rateO100, "100"),
        RateEntry(RateCodes.rateO200, "200"),

        RateEntry(RateCodes.rateO300, "300"),
        RateEntry(RateCodes.rateO400, "400"),
        RateEntry(RateCodes.rateO500, "500"),
        RateEntry(RateCodes.rateO600, "600"),

        RateEntry(RateCodes.rateO700, "700"),
        RateEntry(RateCodes.rateO800, "800"),
        RateEntry(RateCodes.rateO900, "900"),
        RateEntry(RateCodes.rateOA100, "A100"),
        RateEntry(RateCodes.rateOA200, "A200"),
        RateEntry(RateCodes.rateOA400, "A400"),
        RateEntry(RateCodes.rateOA700, "A700")


    ))
    /**
     * Group P has fourteen rateP* entries and is third in allRates.
     */
    private val ratesGroupP = RateTable2(5, listOf(
        RateEntry(RateCodes.rateP50, "50"),
        RateEntry(RateCodes.rateP100, "100"),
        RateEntry(RateCodes.rateP200, "200"),

        RateEntry(RateCodes.rateP300, "300"),
        RateEntry(RateCodes.rateP400, "400"),
        RateEntry(RateCodes.rateP500, "500"),
        RateEntry(RateCodes.rateP600, "600"),

        RateEntry(RateCodes.rateP700, "700"),
        RateEntry(RateCodes.rateP800, "800"),
        RateEntry(RateCodes.rateP900, "900"),
        RateEntry(RateCodes.ratePA100,"A100"),
        RateEntry(RateCodes.ratePA200,"A200"),
        RateEntry(RateCodes.ratePA400,"A400"),
        RateEntry(RateCodes.ratePA700,"A700")

    ))
    /**
     * Group Q has fourteen rateQ* entries and is the first element of allRates.
     */
    private val ratesGroupQ = RateTable2(5, listOf(
        RateEntry(RateCodes.rateQ50, "50"),
        RateEntry(RateCodes.rateQ100, "100"),
        RateEntry(RateCodes.rateQ200, "200"),

        RateEntry(RateCodes.rateQ300, "300"),
        RateEntry(RateCodes.rateQ400, "400"),
        RateEntry(RateCodes.rateQ500, "500"),
        RateEntry(RateCodes.rateQ600, "600"),

        RateEntry(RateCodes.rateQ700, "700"),
        RateEntry(RateCodes.rateQ800, "800"),
        RateEntry(RateCodes.rateQ900, "900"),

        RateEntry(RateCodes.rateQA100, "A100"),
        RateEntry(RateCodes.rateQA200, "A200"),
        RateEntry(RateCodes.rateQA400, "A400"),
        RateEntry(RateCodes.rateQA700, "A700")
    ))
    /**
     * Group R has fourteen rateR* entries and is ninth in allRates.
     */
    private val ratesGroupR = RateTable2(5, listOf(
        RateEntry(RateCodes.rateR50, "50"),
        RateEntry(RateCodes.rateR100, "100"),
        RateEntry(RateCodes.rateR200, "200"),

        RateEntry(RateCodes.rateR300, "300"),
        RateEntry(RateCodes.rateR400, "400"),
        RateEntry(RateCodes.rateR500, "500"),
        RateEntry(RateCodes.rateR600, "600"),

        RateEntry(RateCodes.rateR700, "700"),
        RateEntry(RateCodes.rateR800, "800"),
        RateEntry(RateCodes.rateR900, "900"),
        RateEntry(RateCodes.rateRA100, "A100"),
        RateEntry(RateCodes.rateRA200, "A200"),
        RateEntry(RateCodes.rateRA400, "A400"),
        RateEntry(RateCodes.rateRA700, "A700")
    ))
    /**
     * Group S has fourteen rateS* entries and is thirteenth in allRates, just before A.
     */
    private val ratesGroupS = RateTable2(5, listOf(
        RateEntry(RateCodes.rateS50, "50"),
        RateEntry(RateCodes.rateS100, "100"),
        RateEntry(RateCodes.rateS200, "200"),

        RateEntry(RateCodes.rateS300, "300"),
        RateEntry(RateCodes.rateS400, "400"),
        RateEntry(RateCodes.rateS500, "500"),
        RateEntry(RateCodes.rateS600, "600"),

        RateEntry(RateCodes.rateS700, "700"),
        RateEntry(RateCodes.rateS800, "800"),
        RateEntry(RateCodes.rateS900, "900"),

        RateEntry(RateCodes.rateSA100, "A100"),
        RateEntry(RateCodes.rateSA200, "A200"),
        RateEntry(RateCodes.rateSA400, "A400"),
        RateEntry(RateCodes.rateSA700, "A700"),
    ))

    /**
     * Unlike the groups, this table is public and takes a named nameId of 0 and two entries that
     * both carry the label "1000" with different codes. It also receives a third argument, a new
     * BonusRateConfig made here, whereas the groups pass only two arguments. That config is passed
     * positionally after named arguments, which Kotlin allows only while nameId and rates stay in
     * their declared parameter positions.
     */
    val bonusRates = RateTable2(
        nameId = 0,
        rates = listOf(
            RateEntry(RateCodes.rateBonusA, "1000"),
            RateEntry(RateCodes.rateBonusB, "1000")
        ),
        BonusRateConfig()
    )

    /**
     * It holds twenty tables: each of the nineteen private groups appears once, in the
     * non-alphabetical order Q, O, P, G, J, B, K, E, R, H, L, M, S, A, N, F, D, I, C, followed by
     * bonusRates. Anything iterating the list meets them in that order. Because object properties
     * initialize top to bottom, this list relies on being declared below every table it
     * references.
     */
    val allRates = listOf(
        ratesGroupQ,
        ratesGroupO,
        ratesGroupP,
        ratesGroupG,
        ratesGroupJ,
        ratesGroupB,
        ratesGroupK,
        ratesGroupE,
        ratesGroupR,
        ratesGroupH,
        ratesGroupL,
        ratesGroupM,
        ratesGroupS,
        ratesGroupA,
        ratesGroupN,
        ratesGroupF,
        ratesGroupD,
        ratesGroupI,
        ratesGroupC,
        bonusRates
    )


}
