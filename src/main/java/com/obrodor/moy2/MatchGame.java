/*
 * Runs a match-three board of COLS by ROWS cells, where each cell holds a kind 0..5, RAINBOW or
 * EMPTY, with row 0 at the bottom. play advances one phase per frame in strict priority: the swap
 * animation, then falling, then a new tap, so taps are ignored while anything moves. Two taps lead
 * to swap, and endSwap then clears a kind through a rainbow, clears the lines findLines marks, or
 * swaps back. clearAndFall removes the marked cells, refills the grid and starts a fall whose end
 * rechecks the whole grid for cascades. clear, rainC and rainR carry marks from findLines or
 * endSwap into clearAndFall.
 */
package com.obrodor.moy2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * Game 8: a grid of fruits. A swap of two neighbours that makes a line of three or more alike
 * clears it (score +1 a fruit) and the fruits above fall; other swaps go back. A line of five
 * leaves a rainbow, which swapped with a fruit clears every fruit of that kind. 60 s on the clock.
 */
public class MatchGame extends MiniGame {
    /**
     * Cells are 62 px with the grid's bottom-left corner at (23, 100): 7 columns span 434 px to x
     * 457, and 9 rows reach y 658.
     */
    static final int COLS = 7, ROWS = 9, CELL = 62, X0 = 23, Y0 = 100, RAINBOW = 6, EMPTY = -1;
    static final float TIME = 60, SWAP_TIME = 0.15f, FALL_SPEED = 900;
    /**
     * grid[c][r] is column c from the left, row r from the bottom.
     */
    int[][] grid = new int[COLS][ROWS];
    // How far above its cell each fruit still is while it falls, in pixels.
    float[][] drop = new float[COLS][ROWS];
    /**
     * Marks cells to remove; all entries are false between clearAndFall calls, because it resets
     * each cell it clears.
     */
    boolean[][] clear = new boolean[COLS][ROWS];
    // The selected cell (selC -1: none), the two swapping cells and where a new rainbow goes
    // (rainC -1: none).
    int selC, selR, c0, r0, c1, r1, rainC = -1, rainR;
    // 0..1 while two fruits swap, -1 otherwise; back marks the swap that undoes a swap with no line.
    float swapT, clock;
    /**
     * falling stays true while any drop is above zero, which blocks taps and swaps.
     */
    boolean back, falling;

    MatchGame(RenderGame renderGame) {
        super(renderGame, 8);
    }

    protected void resetGame() {
        clock = TIME;
        selC = -1;
        swapT = -1;
        falling = false;
        // Each fruit is picked so that it makes no line with the two to its left or below.
        for (int c = 0; c < COLS; c++) {
            for (int r = 0; r < ROWS; r++) {
                int k;
                do {
                    k = gen.nextInt(6);
                } while (c >= 2 && grid[c - 1][r] == k && grid[c - 2][r] == k
                        || r >= 2 && grid[c][r - 1] == k && grid[c][r - 2] == k);
                grid[c][r] = k;
                drop[c][r] = 0;
            }
        }
    }

    protected void play() {
        clock -= delta;
        if (clock <= 0) {
            clock = 0;
            gameOver();
            return;
        }
        if (swapT >= 0) {
            // swapT goes from 0 to 1 over SWAP_TIME, 0.15 s, and endSwap runs on the frame it
            // reaches 1.
            swapT += delta / SWAP_TIME;
            if (swapT >= 1) endSwap();
        } else if (falling) {
            falling = false;
            for (int c = 0; c < COLS; c++) {
                for (int r = 0; r < ROWS; r++) {
                    // Each drop shrinks at 900 px/s, clamped at 0: a fruit 124 px (two cells) up
                    // lands in about 0.14 s.
                    drop[c][r] = Math.max(0, drop[c][r] - FALL_SPEED * delta);
                    if (drop[c][r] > 0) falling = true;
                }
            }
            // Fallen fruits may make new lines, which clear and score as well.
            if (!falling && findLines(-1, -1)) clearAndFall();
        } else if (justTouched) {
            // Math.floor rather than a cast, so a tap just left of or below the grid gives -1 and
            // tap rejects it; a cast would turn -0.5 into 0.
            tap((int) Math.floor((x - X0) / CELL), (int) Math.floor((y - Y0) / CELL));
        }
    }

    /**
     * The first tap selects a fruit; a tap on its neighbour swaps them, on another fruit selects
     * that one, on itself lets it go.
     */
    void tap(int c, int r) {
        if (c < 0 || c >= COLS || r < 0 || r >= ROWS) return;
        // Neighbours are cells at Manhattan distance 1, so a diagonal tap selects instead of
        // swapping.
        if (selC >= 0 && Math.abs(c - selC) + Math.abs(r - selR) == 1) {
            swap(selC, selR, c, r);
            // back false marks this as the player's swap, whose end endSwap judges.
            back = false;
            selC = -1;
        } else if (c == selC && r == selR) {
            selC = -1;
        } else {
            selC = c;
            selR = r;
            if (renderGame.soundOn) assets.item_selectS.play();
        }
    }

    /**
     * Exchanges the two cells at once and starts the animation; c0..r1 remember the pair for
     * endSwap and drawGame, and a swap back reuses the same order.
     */
    void swap(int ca, int ra, int cb, int rb) {
        c0 = ca;
        r0 = ra;
        c1 = cb;
        r1 = rb;
        int k = grid[ca][ra];
        grid[ca][ra] = grid[cb][rb];
        grid[cb][rb] = k;
        swapT = 0;
    }

    /** The swap has ended: a rainbow clears a kind, a line clears, anything else swaps back. */
    void endSwap() {
        swapT = -1;
        // A swap back ends with nothing to judge.
        if (back) return;
        int a = grid[c0][r0], b = grid[c1][r1];
        // Exactly one of the two must be a rainbow; two rainbows fall through to findLines, which
        // never counts RAINBOW, so they swap back.
        if (a == RAINBOW ^ b == RAINBOW) {
            int kind = a == RAINBOW ? b : a;
            for (int c = 0; c < COLS; c++) {
                for (int r = 0; r < ROWS; r++) clear[c][r] = grid[c][r] == kind;
            }
            // The rainbow's own cell is marked too, so it clears with its kind.
            clear[a == RAINBOW ? c0 : c1][a == RAINBOW ? r0 : r1] = true;
            clearAndFall();
        } else if (findLines(c0, r0) | findLines(c1, r1)) {
            clearAndFall();
        } else {
            // The same pair swaps back with back set, so its endSwap only stops the animation.
            swap(c0, r0, c1, r1);
            back = true;
        }
    }

    /**
     * Marks in clear the lines of three or more alike. A line of five or more becomes a rainbow at
     * (c, r) if the line holds it, else at the line's middle. With c = -1 the whole grid is checked.
     */
    boolean findLines(int c, int r) {
        boolean found = false;
        for (int dir = 0; dir < 2; dir++) {
            // dir 0 walks rows (dc 1) and dir 1 walks columns (dr 1); n counts the lines and len
            // the cells per line, and cell i of a line is (dc*i + dr*line, dr*i + dc*line).
            int dc = 1 - dir, dr = dir;
            int n = dir == 0 ? ROWS : COLS, len = dir == 0 ? COLS : ROWS;
            for (int line = 0; line < n; line++) {
                // A run is scanned from its start; i walks along the line.
                int start = 0;
                // Trace for a row 2,2,2,4: at i 1 and 2 the kinds match and the loop continues; at
                // i 3 the run 0..2 of length 3 closes and start moves to 3; i reaching len closes
                // the last run.
                for (int i = 1; i <= len; i++) {
                    int sc = dc * start + dr * line, sr = dr * start + dc * line;
                    int k = grid[sc][sr];
                    if (i < len && grid[dc * i + dr * line][dr * i + dc * line] == k) continue;
                    int run = i - start;
                    // holds asks whether (c, r) lies in this run: for a row, the run's row must be
                    // r and c must fall in start..i-1, and for a column the reverse; c < 0 lets
                    // every run count.
                    boolean holds = c < 0 || (dir == 0 ? sr == r && c >= start && c < i : sc == c && r >= start && r < i);
                    // k >= 0 skips EMPTY and k < RAINBOW skips rainbows, so neither forms a line.
                    if (run >= 3 && k >= 0 && k < RAINBOW && holds) {
                        found = true;
                        for (int j = start; j < i; j++) clear[dc * j + dr * line][dr * j + dc * line] = true;
                        if (run >= 5) {
                            // In a whole-grid check the rainbow goes mid-run: a run 2..6 (i 7)
                            // puts it at 4. Otherwise it goes to the swapped cell. Only one
                            // pending rainbow is kept, so a later run of five overwrites it.
                            int m = c < 0 ? (start + i) / 2 : (dir == 0 ? c : r);
                            rainC = dc * m + dr * line;
                            rainR = dr * m + dc * line;
                        }
                    }
                    start = i;
                }
            }
        }
        return found;
    }

    /** Removes the marked fruits for score, leaves a pending rainbow, then lets the columns fall. */
    void clearAndFall() {
        for (int c = 0; c < COLS; c++) {
            for (int r = 0; r < ROWS; r++) {
                if (clear[c][r]) {
                    // A rainbow goes with the kind it clears but is no fruit, so it does not score.
                    if (grid[c][r] < RAINBOW) score++;
                    grid[c][r] = EMPTY;
                    clear[c][r] = false;
                }
            }
        }
        if (rainC >= 0) {
            // The rainbow is placed after clearing, in a cell just emptied, so it then compacts
            // and falls like a fruit.
            grid[rainC][rainR] = RAINBOW;
            rainC = -1;
        }
        for (int c = 0; c < COLS; c++) {
            // to is the next free row from the bottom; each kept cell moves down to it, and its
            // drop starts as the distance moved, so a fruit going from row 5 to row 3 starts 124
            // px up.
            int to = 0;
            for (int r = 0; r < ROWS; r++) {
                if (grid[c][r] == EMPTY) continue;
                grid[c][to] = grid[c][r];
                drop[c][to] = (r - to) * CELL;
                to++;
            }
            // New fruits start above the grid, stacked in the order they land.
            int fresh = ROWS - to;
            for (int r = to; r < ROWS; r++) {
                grid[c][r] = gen.nextInt(6);
                // All new fruits in a column share drop fresh*CELL, so they keep their spacing and
                // land together: with two cleared, rows 7 and 8 start 124 px up, where rows 9 and
                // 10 would be, above the grid.
                drop[c][r] = fresh * CELL;
            }
        }
        // Set even when nothing moved; the next fall pass then finds no drop and rechecks the
        // grid.
        falling = true;
    }

    protected void drawGame() {
        batch.disableBlending();
        batch.draw(assets.matchBk, 0, 0, 480, 800);
        batch.enableBlending();
        if (selC >= 0) {
            // The glow frame is the kind modulo 6, so a rainbow (6) uses frame 0.
            TextureRegion g = assets.matchGlowR[grid[selC][selR] % 6];
            batch.draw(g, X0 + selC * CELL + CELL / 2f - assets.w(g) / 2f, Y0 + selR * CELL + CELL / 2f - assets.h(g) / 2f);
        }
        for (int c = 0; c < COLS; c++) {
            for (int r = 0; r < ROWS; r++) {
                int k = grid[c][r];
                if (k == EMPTY) continue;
                float px = X0 + c * CELL, py = Y0 + r * CELL + drop[c][r];
                // The two swapping fruits slide from each other's cell into their own.
                if (swapT >= 0 && (c == c0 && r == r0 || c == c1 && r == r1)) {
                    int s = c == c0 && r == r0 ? 1 : -1;
                    // s is 1 for the first cell, so at swapT 0 its fruit is drawn at the other
                    // cell's spot; since grid already holds the swapped kinds, each fruit starts
                    // where it was before the swap.
                    px += s * (c1 - c0) * CELL * (1 - swapT);
                    py += s * (r1 - r0) * CELL * (1 - swapT);
                }
                // New fruits show only once they are inside the grid.
                if (py >= Y0 + ROWS * CELL) continue;
                batch.draw(k == RAINBOW ? assets.matchRainbowR : assets.matchFruitR[k], px, py);
            }
        }
        float cx = 240 - assets.w(assets.matchClockR) / 2f, cy = Y0 - 8 - assets.h(assets.matchClockR);
        batch.draw(assets.matchClockR, cx, cy);
        assets.font.getData().setScale(1f);
        // ceil shows 1 during the last part-second, reaching 0 only when the clock runs out.
        assets.font.draw(batch, Integer.toString((int) Math.ceil(clock)), cx, cy + assets.h(assets.matchClockR) / 2f + 10,
                assets.w(assets.matchClockR), Align.center, false);
    }

    protected TextureRegion scorePanel() {
        return assets.matchScoreR;
    }

    protected void disposeGame() {
        assets.loadMatchGame(false);
    }
}
